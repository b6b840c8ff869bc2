package com.dordevel.ffadsdk.ui.activity;

/** FFAdActivity held in portrait (the manifest fixes the orientation). */
public class FFPortraitActivity extends FFAdActivity {
}
