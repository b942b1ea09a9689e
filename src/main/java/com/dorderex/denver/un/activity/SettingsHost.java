package com.dorderex.denver.un.activity;

/**
 * A screen that holds the camera's settings dialogs (CameraSetting).
 */
interface SettingsHost {
}
