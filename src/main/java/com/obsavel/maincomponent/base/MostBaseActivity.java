package com.obsavel.maincomponent.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's activities.
 */
public class MostBaseActivity extends AppCompatActivity {
}
