/*
 * Toggles the soft keyboard through the InputMethodManager of the context given to the
 * constructor.
 */
package com.midero.emojibattle.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Description: 显示软键盘
 */
public class KeyBoardHelper {
    Context context;
    public KeyBoardHelper(Context context){
    this.context=context;
}
    public void show(){
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Makes the same toggleSoftInput call as show, so whether the keyboard ends up shown or hidden
     * depends on its state before the call.
     */
    public void hide(){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
