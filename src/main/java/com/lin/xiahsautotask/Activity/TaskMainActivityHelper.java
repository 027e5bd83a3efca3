/*
 * Turns off the shifting behavior of a design-library BottomNavigationView by reflection: it
 * clears the private mShiftingMode field, then disables shifting on each item and re-applies its
 * checked state. If the field is missing or cannot be accessed, the exception is swallowed and the
 * bar keeps its default look.
 */
package com.lin.xiahsautotask.Activity;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import java.lang.reflect.Field;

public class TaskMainActivityHelper {
   public static void disableShiftMode(BottomNavigationView view) {
        // The first child has to be the menu view; any other child fails this cast with an
        // exception that the catch below does not handle.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShiftingMode(false);
                // set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {

        }
    }
}
