/*
 * AlertDialog configured from a Builder that holds all its settings. The constructor turns those
 * settings into a message, up to two buttons and an optional list, and onStart styles the button
 * text and message once the dialog's views exist. Callbacks are looked up on the builder when an
 * event comes, and the dialog keeps the builder for its whole life.
 */
package com.wellebex.ui.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Confirmation / list dialog built through {@link Builder}. Both buttons dismiss the dialog and then
 * report to the {@link ButtonCallback}; a list item reports to the {@link ListCallback} and dismisses.
 */
public class MaterialDialog extends AlertDialog {

    private final Builder builder;

    protected MaterialDialog(final Builder builder) {
        // DARK picks the platform's dark alert theme; any other value, including the LIGHT
        // default, picks the light one.
        super(builder.context, builder.theme == Theme.DARK
                ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        this.builder = builder;
        if (builder.content != null) {
            setMessage(builder.content);
        }
        // A button is only added when its text was given; with neither text the dialog has no
        // buttons.
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A null callback still lets the button dismiss the dialog, which AlertDialog
                    // does on its own after this listener.
                    if (builder.callback != null) {
                        builder.callback.onPositive(MaterialDialog.this);
                    }
                }
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (builder.callback != null) {
                        builder.callback.onNegative(MaterialDialog.this);
                    }
                }
            });
        }
        if (builder.adapter != null) {
            ListView listView = new ListView(getContext());
            listView.setAdapter(builder.adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Without a list callback a tapped row does nothing and the dialog stays open.
                    if (builder.listCallback != null) {
                        Object item = builder.adapter.getItem(position);
                        builder.listCallback.onSelection(MaterialDialog.this, view, position,
                                item == null ? null : item.toString());
                        dismiss();
                    }
                }
            });
            // The list becomes the dialog's custom view and is shown together with any message and
            // buttons.
            setView(listView);
        }
        // Default true, so back and outside touches close the dialog unless the builder turned
        // that off.
        setCancelable(builder.cancelable);
    }

    /**
     * Styling is done here and not in the constructor because AlertDialog creates its buttons and
     * message view in onCreate, which show runs before onStart.
     */
    @Override
    protected void onStart() {
        super.onStart();
        applyButtonColor(BUTTON_POSITIVE, builder.positiveColor);
        applyButtonColor(BUTTON_NEGATIVE, builder.negativeColor);
        if (builder.contentGravity != null) {
            // The platform alert layout's message view; the gravity is only applied if that view
            // is a TextView.
            View message = findViewById(android.R.id.message);
            if (message instanceof TextView) {
                ((TextView) message).setGravity(builder.contentGravity.getGravity());
            }
        }
    }

    private void applyButtonColor(int which, Integer color) {
        Button button = getButton(which);
        // A missing button or an unset colour leaves the theme's default text colour.
        if (button != null && color != null) {
            button.setTextColor(color);
        }
    }

    /**
     * Button events; override the ones wanted.
     */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    /**
     * Selection of a row of the list given to {@link Builder#adapter}.
     */
    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public static class Builder {
        protected final Context context;
        protected Theme theme = Theme.LIGHT;
        protected CharSequence content;
        protected GravityEnum contentGravity;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        /**
         * Boxed so null can mean no colour chosen.
         */
        protected Integer positiveColor;
        protected Integer negativeColor;
        protected boolean cancelable = true;
        protected ButtonCallback callback;
        protected ListAdapter adapter;
        protected ListCallback listCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        /**
         * Resource overloads read the text through the Builder's context and then delegate to the
         * CharSequence setters.
         */
        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentGravity(GravityEnum gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder adapter(ListAdapter adapter, ListCallback callback) {
            this.adapter = adapter;
            this.listCallback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        /**
         * Builds and shows in one step, returning the shown dialog for later dismissal.
         */
        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
