/*
 * Each run flips main.blinkOn and calls setIconState with 2 and either 1 (now off) or 0 (now on),
 * so repeated runs alternate the two states.
 */
package com.dorderex.denver.Activity;

import java.util.TimerTask;

class BlinkTimerTask extends TimerTask
{
  final Main main;

  BlinkTimerTask(Main main)
  {
    this.main = main;
  }

  // toggles the icon state on each run
  @Override
  public void run()
  {
    if (this.main.blinkOn)
    {
      this.main.blinkOn = false;
      this.main.setIconState(2, 1);
      return;
    }
    this.main.blinkOn = true;
    this.main.setIconState(2, 0);
  }
}
