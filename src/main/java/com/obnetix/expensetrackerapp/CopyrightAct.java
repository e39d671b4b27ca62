package com.obnetix.expensetrackerapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obnetix.expensetrackerapp.Model.StaticColor;

public class CopyrightAct extends AppCompatActivity {
    private WebView webView;
    private SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copyright);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        getSupportActionBar().setTitle("© Copyright ©");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        colorset();

        webView = findViewById(R.id.copyrightid);
        // The page is loaded from the app's assets folder; JavaScript is switched on right after
        // loading starts.
        webView.loadUrl("file:///android_asset/copyright.html");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }



    private void colorset() {
        // A stored 0 counts as no color chosen, so the action bar keeps its theme color.
        StaticColor.color = sharedPreferences.getInt("colorkey",0);
        if (StaticColor.color != 0){
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(StaticColor.color));
        }
    }
    @Override
    public void onBackPressed() {
        // Back reopens settings in a cleared task and then finishes this screen.
        Intent i = new Intent(CopyrightAct.this , SettingAct.class);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        super.onBackPressed();
    }
}
