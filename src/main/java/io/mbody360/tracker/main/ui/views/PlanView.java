package io.mbody360.tracker.main.ui.views;

import java.util.List;

import io.mbody360.tracker.main.ui.fragments.model.PlanDay;

/** The plan's days, and the notes of the day picked. */
public interface PlanView {

    void setDays(List<PlanDay> days);

    void showDay(String html, String name);
}
