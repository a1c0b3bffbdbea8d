/*
 * Keyboard action of the route screen's address field: the search key (or Enter) starts the same
 * address search as the search button.
 */
package app.route

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.drariro.app.ui.route.RouteActivity

class AddressEditorActionListener(
    private val activity: RouteActivity,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val enterPressed = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        if (actionId == EditorInfo.IME_ACTION_SEARCH || enterPressed) {
            activity.searchAddress()
            return true
        }
        return false
    }
}
