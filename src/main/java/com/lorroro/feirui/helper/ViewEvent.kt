/*
 * Combines the common view, text, search and seek bar listener interfaces into one with empty
 * defaults. An implementer overrides only the callbacks it needs and can register itself for all
 * of them. The Boolean callbacks return false, which reports the event as not consumed so the
 * view's own handling still runs.
 */
package com.lorroro.feirui.helper

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView

interface ViewEvent : View.OnClickListener, View.OnLongClickListener, View.OnFocusChangeListener,
    CompoundButton.OnCheckedChangeListener,
    TextWatcher, TextView.OnEditorActionListener, SearchView.OnQueryTextListener, SeekBar.OnSeekBarChangeListener {
    override fun onClick(view: View?) {}

    override fun onLongClick(view: View?): Boolean {
        return false
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {}

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {}

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Returning false leaves the IME action to its default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Returning false lets SearchView carry out its default submit handling.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        return false
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
