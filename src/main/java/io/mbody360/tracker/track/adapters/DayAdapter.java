package io.mbody360.tracker.track.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import io.mbody360.tracker.track.fragments.MultiGoalFragment;
import io.mbody360.tracker.track.models.TrackedGoal;

/**
 * The goal slider of one day: a page of the favourite goals (MultiGoalFragment), built with the
 * day page's child fragment manager so its page's parent is the day page.
 */
public class DayAdapter extends FragmentStatePagerAdapter {

    private final int dayNumber;
    private final int planDays;
    private List<TrackedGoal> goals;
    private MultiGoalFragment goalsPage;

    public DayAdapter(int dayNumber, int planDays, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.dayNumber = dayNumber;
        this.planDays = planDays;
    }

    public void setGoals(List<TrackedGoal> goals) {
        this.goals = goals;
        notifyDataSetChanged();
    }

    /** Shows new goal values on the page without rebuilding it. */
    public void updateGoals(List<TrackedGoal> goals) {
        this.goals = goals;
        if (goalsPage != null && goalsPage.getView() != null) {
            goalsPage.loadGoals(goals, true);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return MultiGoalFragment.newInstance(dayNumber, planDays, goals);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        goalsPage = (MultiGoalFragment) item;
        return item;
    }

    @Override
    public int getCount() {
        return goals == null ? 0 : 1;
    }
}
