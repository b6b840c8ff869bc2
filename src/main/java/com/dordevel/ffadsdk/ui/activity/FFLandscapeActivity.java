package com.dordevel.ffadsdk.ui.activity;

/** FFAdActivity held in landscape (the manifest fixes the orientation). */
public class FFLandscapeActivity extends FFAdActivity {
}
