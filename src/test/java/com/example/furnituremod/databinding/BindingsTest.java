/*
 * Checks that the generated view bindings inflate their layouts: PolicyBinding without a parent,
 * and RattingBinding attached to a FrameLayout, whose first child must then be that binding's
 * root.
 */
package com.example.furnituremod.databinding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    @Test
    public void bindingsInflateTheirLayouts() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        assertTrue(PolicyBinding.inflate(inflater).getRoot().getChildAt(0) instanceof TextView);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Passing true attaches the inflated root to parent, which the assertSame below confirms.
        RattingBinding ratting = RattingBinding.inflate(inflater, parent, true);
        assertSame(ratting.getRoot(), parent.getChildAt(0));
        assertTrue(ratting.getRoot().getChildAt(0) instanceof TextView);
    }
}
