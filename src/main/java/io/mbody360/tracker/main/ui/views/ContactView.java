/*
 * Receives the practitioner's phones, as EMBPhone models, to display.
 */
package io.mbody360.tracker.main.ui.views;

import java.util.List;

import io.mbody360.tracker.model.EMBPhone;

public interface ContactView {

    void showPhones(List<EMBPhone> phones);
}
