/*
 * Plain holder for one expense record, with a getter and setter per column and no checks or
 * conversions.
 */
package com.obnetix.expensetrackerapp.Model;

/**
 * One expense row (expensetb), every column kept as text.
 */
public class ExpenseModel {
    /**
     * Each getter returns what its setter last stored, null until set, so amount stays a string
     * such as "300" that callers must parse themselves.
     */
    private String id,name,amount,cat,date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
