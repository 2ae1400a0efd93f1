/*
 * Holds the app configuration that Gson fills from the configuration response by the serialized
 * names. The accessors only return the private fields, so a key missing from the JSON leaves its
 * field null, or 0 for min_api_version.
 */
package io.mbody360.tracker.api.entities.configuration;

import com.google.gson.annotations.SerializedName;

/**
 * The app configuration (GET configuration). JSON:
 * {"min_api_version": 1.0, "privacy_policy_url": "...", "resources_base_url": "...",
 *  "profile_image_path": "...", "tos_url": "...", "configuration_list_version": {...}}
 */
public class Configuration {
    /**
     * Read as a float, so a version such as 1.0 keeps its fraction; 0 when the key is absent.
     */
    @SerializedName("min_api_version") private float minApiVersion;
    @SerializedName("privacy_policy_url") private String privacyPolicyUrl;
    @SerializedName("resources_base_url") private String resourcesBaseUrl;
    @SerializedName("profile_image_path") private String profileImagePath;
    @SerializedName("tos_url") private String tosUrl;
    /** The timestamp of each configuration list, see ConfigurationListVersion. */
    @SerializedName("configuration_list_version") private ConfigurationListVersion configurationListVersion;

    public float minApiVersion() {
        return minApiVersion;
    }

    public String privacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String resourcesBaseUrl() {
        return resourcesBaseUrl;
    }

    public String profileImagePath() {
        return profileImagePath;
    }

    public String tosUrl() {
        return tosUrl;
    }

    /**
     * Null when the response has no configuration_list_version object.
     */
    public ConfigurationListVersion configurationListVersion() {
        return configurationListVersion;
    }
}
