package io.mbody360.tracker.ui.dialogs.views;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Builder of an InputTextView model, in the Epoxy generator's shape (props the dialog controllers set). */
public interface InputTextViewModelBuilder {
    InputTextViewModelBuilder id(CharSequence key);

    InputTextViewModelBuilder text(String text);

    InputTextViewModelBuilder label(int label);

    InputTextViewModelBuilder hint(int hint);

    InputTextViewModelBuilder textListener(Function1<? super String, Unit> textListener);
}
