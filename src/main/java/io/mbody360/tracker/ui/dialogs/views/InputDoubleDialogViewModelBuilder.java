package io.mbody360.tracker.ui.dialogs.views;

import io.mbody360.tracker.ui.dialogs.holders.DoubleInputHolder;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Builder of an InputDoubleDialogView model, in the Epoxy generator's shape (props the dialog controllers set). */
public interface InputDoubleDialogViewModelBuilder {
    InputDoubleDialogViewModelBuilder id(CharSequence key);

    InputDoubleDialogViewModelBuilder setupView(DoubleInputHolder setupView);

    InputDoubleDialogViewModelBuilder listener(Function1<? super Pair<Float, Float>, Unit> listener);
}
