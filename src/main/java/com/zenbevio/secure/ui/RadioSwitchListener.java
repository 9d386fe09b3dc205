/*
 * Switches the list on the current ListPage when a radio button is checked: firstRadio shows
 * firstItems, secondRadio shows secondItems, and any other id changes nothing; both lists are
 * fixed when the listener is built.
 */
package com.zenbevio.secure.ui;

import android.widget.RadioGroup;

import com.zenbevio.secure.res.ViewIds;

import java.util.List;

class RadioSwitchListener
  implements RadioGroup.OnCheckedChangeListener
{
  private final List firstItems;
  private final List secondItems;

  RadioSwitchListener(List firstItems, List secondItems)
  {
    this.firstItems = firstItems;
    this.secondItems = secondItems;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    if (checkedId == ViewIds.firstRadio)
      ListPage.current.showItems(this.firstItems);
    else if (checkedId == ViewIds.secondRadio)
      ListPage.current.showItems(this.secondItems);
  }
}
