/*
 * onCreate injects with the day number, wires the add button to NotesPresenter.addNote and binds
 * the presenter before init, which answers through the NotesView callbacks. Notes are shown as
 * plain TextViews in one LinearLayout, and the empty label is shown or hidden to match how many
 * there are. The result starts as RESULT_CANCELED and becomes RESULT_OK once notifyChange is
 * called, so the caller learns whether anything changed.
 */
package io.mbody360.tracker.track.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import io.mbody360.tracker.MBodyApplication
import io.mbody360.tracker.R
import io.mbody360.tracker.model.EMBNoteEntity
import io.mbody360.tracker.network.UrlCreator
import io.mbody360.tracker.track.TrackModule
import io.mbody360.tracker.track.presenters.NotesPresenter
import io.mbody360.tracker.track.views.NotesView
import io.mbody360.tracker.ui.activities.BaseActivity
import io.mbody360.tracker.ui.views.ViewModifier
import javax.inject.Inject
import javax.inject.Named

/** The notes of the day (intent extra "dayNumber"): listed, with a field to add one. */
class TrackNotesActivity : BaseActivity(), NotesView {

    @Inject
    lateinit var presenter: NotesPresenter

    @Inject
    lateinit var urlCreator: UrlCreator

    @Inject
    @field:Named("main_activity_view_modifier")
    lateinit var viewModifier: ViewModifier

    private lateinit var notes: LinearLayout
    private lateinit var empty: TextView
    private lateinit var input: EditText
    private lateinit var add: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before anything here uses presenter. The day number is 1 when the extra
        // is missing.
        MBodyApplication.get(this).appComponent().plus(TrackModule(intent.getIntExtra("dayNumber", 1))).inject(this)
        setContentView(R.layout.activity_track_notes)
        fillToolbar(getString(R.string.track_notes), true)
        notes = findViewById(R.id.notes_list)
        empty = findViewById(R.id.notes_empty)
        input = findViewById(R.id.notes_input)
        add = findViewById(R.id.notes_add)
        add.setOnClickListener { presenter.addNote(input.text.toString()) }
        setResult(RESULT_CANCELED)
        presenter.bindView(this)
        presenter.init()
    }

    override fun onDestroy() {
        presenter.unbindView(this)
        super.onDestroy()
    }

    override fun setReadOnly(readOnly: Boolean) {
        input.isEnabled = !readOnly
        add.visibility = if (readOnly) View.GONE else View.VISIBLE
    }

    override fun setTrackNote(noteAdded: Boolean, noteEntities: List<EMBNoteEntity>, note: String) {
        // The list is rebuilt from scratch: each note is appended in order, then the field and the
        // empty label are set. With no notes, the label shows.
        notes.removeAllViews()
        noteEntities.forEach { updateNote(it, null) }
        input.setText(note)
        setNoteButtons(noteAdded)
    }

    /** After a note is in, the field is cleared for the next. */
    override fun setNoteButtons(noteAdded: Boolean) {
        if (noteAdded) input.setText("")
        // The label follows the rows actually in the list.
        empty.visibility = if (notes.childCount == 0) View.VISIBLE else View.GONE
    }

    override fun setEmpty() {
        notes.removeAllViews()
        empty.visibility = View.VISIBLE
    }

    override fun notifyChange() {
        setResult(RESULT_OK)
    }

    override fun setTrackDay(dayNumber: Int, pageCount: Int) {
        setToolbarTitle(getString(R.string.track_notes) + " · " + getString(R.string.track_day_of, dayNumber, pageCount))
    }

    /** A new note (position null) goes last; otherwise it replaces the one at position. */
    override fun updateNote(noteEntity: EMBNoteEntity, position: Int?) {
        // The padding values are in pixels.
        val text = TextView(this).apply { text = noteEntity.text; setPadding(32, 12, 32, 12) }
        if (position == null) {
            notes.addView(text)
        } else {
            // position must be the index of an existing row.
            notes.removeViewAt(position)
            notes.addView(text, position)
        }
        // Any update leaves at least one row, so the empty label is hidden.
        empty.visibility = View.GONE
    }

    override fun navigateBack() {
        finish()
    }
}
