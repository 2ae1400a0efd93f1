package io.mbody360.tracker.model;

public class ConfigurationListsTest {
}
