/*
 * The goal screen's views under the names its listeners use. GoalActivity binds them into the
 * FormBinding it shares with the forgot-password screen: textInput is the amount field,
 * secondaryView the on/off switch and actionButton the end-time ("Até às HH:MM") button.
 */
package app.goal

import android.widget.EditText
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.drariro.app.databinding.FormBinding

val FormBinding.amountInput: EditText get() = textInput

val FormBinding.goalSwitch: MaterialSwitch get() = secondaryView as MaterialSwitch

/** The end-time button: a click opens the time picker. */
val FormBinding.endTimeButton: MaterialButton get() = actionButton
