package br.com.mauker.materialsearchview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Stand-in for the MaterialSearchView library: a query box, a voice button that asks the speech
 * recognizer for a result (request REQUEST_VOICE), and a list of the queries submitted before. It starts
 * closed.
 */
public class MaterialSearchView extends LinearLayout {
    public static final int REQUEST_VOICE = 42;

    /** Hears of a submitted query and of each change of the box's text. */
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final EditText queryBox;
    private final ListView suggestionList;
    private final ArrayAdapter<String> suggestions;
    private OnQueryTextListener listener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
        LinearLayout bar = new LinearLayout(context);
        queryBox = new EditText(context);
        queryBox.setHint("Search");
        queryBox.setSingleLine();
        queryBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        queryBox.setOnEditorActionListener((view, actionId, event) -> {
            submit();
            return true;
        });
        queryBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                listener.onQueryTextChange(text.toString());
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });
        Button voiceButton = new Button(context);
        voiceButton.setText("Voice");
        voiceButton.setOnClickListener(view -> ((Activity) getContext()).startActivityForResult(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), REQUEST_VOICE));
        bar.addView(queryBox, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(voiceButton);
        addView(bar);
        suggestions = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        suggestionList = new ListView(context);
        suggestionList.setAdapter(suggestions);
        addView(suggestionList);
    }

    private void submit() {
        String query = queryBox.getText().toString();
        if (query.isEmpty()) return;
        // Queries live only in this adapter for the view's life, unlike the library, which saves
        // its history to a database.
        if (suggestions.getPosition(query) < 0) suggestions.add(query);
        listener.onQueryTextSubmit(query);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        suggestionList.setOnItemClickListener(listener);
    }

    public String getSuggestionAtPosition(int position) {
        return suggestions.getItem(position);
    }

    public void openSearch() {
        // Shows the view at once, with no reveal animation, unlike the library, which animates
        // opening.
        setVisibility(VISIBLE);
        queryBox.requestFocus();
    }

    public void closeSearch() {
        setVisibility(GONE);
    }

    public void setQuery(CharSequence query, boolean submit) {
        queryBox.setText(query);
        if (submit) submit();
    }
}
