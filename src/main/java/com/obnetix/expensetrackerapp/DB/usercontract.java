/*
 * Holds the table and column names, as string constants, that dbhandler builds its CREATE TABLE
 * statements from. Each table has one nested class, and the column names use a prefix per table
 * (i, e, u, aut), so no column name repeats across the four tables.
 */
package com.obnetix.expensetrackerapp.DB;

import android.provider.BaseColumns;

public class usercontract {

   /**
    * Implementing BaseColumns adds _ID and _COUNT, but the tables are created with the COL_ID
    * names, so no _id column exists.
    */
   public class incomeentry implements BaseColumns{
       public static final String TABLE_NAME="incometb";
       public static final String COL_ID="iid";
       public static final String COL_NAME="iname";
       public static final String COL_AMOUNT="iamount";
       public static final String COL_CAT="icat";
       public static final String COL_DATE="idate";
    }
   public class expenseentry implements BaseColumns{
       public static final String TABLE_NAME="expensetb";
       public static final String COL_ID="eid";
       public static final String COL_NAME="ename";
       public static final String COL_AMOUNT="eamount";
       public static final String COL_CAT="ecat";
       public static final String COL_DATE="edate";
   }

    public class userentry implements BaseColumns{
        public static final String TABLE_NAME="usertb";
        public static final String COL_ID="uid";
        public static final String COL_NAME="uname";
        public static final String COL_EMAIL="uemail";
        public static final String COL_PASSWORD="upass";
        public static final String COL_UUNAME="uuname";
        public static final String COL_CHECK="ucheck";

    }

    /**
     * The class is named authenticate, while the table it names is autdb.
     */
    public class authenticate implements BaseColumns{
       public static final String TABLE_NAME="autdb";
       public static final String COL_ID="autid";
       public static final String COL_VALUE="autcol1";
    }
}
