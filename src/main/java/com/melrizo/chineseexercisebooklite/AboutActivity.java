package com.melrizo.chineseexercisebooklite;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The About screen, opened from the main screen's menu: the app's name and its maker.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
