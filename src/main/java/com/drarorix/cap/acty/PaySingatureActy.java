/*
 * Screen built on KeyDownBaseActy whose only work on creation is to show the acty_collection
 * layout.
 */
package com.drarorix.cap.acty;

import android.os.Bundle;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.KeyDownBaseActy;

public class PaySingatureActy extends KeyDownBaseActy{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_collection);
    }
}
