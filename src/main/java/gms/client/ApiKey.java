/*
 * Options value that carries an optional API name and turns it into a Bundle. Equality and hashing
 * both use only that name, so two keys with the same name, or two with none, are equal. Instances
 * come from Builder.
 */
package gms.client;

import android.os.Bundle;

import api.Api;

public class ApiKey implements Api.ApiOptions {
    /**
     * The Builder shown never assigns apiName, so this shared key has a null name and its toBundle
     * returns an empty Bundle.
     */
    public static final ApiKey DEFAULT_KEY = builder().build();
    private final String apiName;

    ApiKey(String apiName) {
        this.apiName = apiName;
    }

    public static Builder builder() {
        return new Builder();
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The "api" entry is written only when a name is set.
        if (this.apiName != null) {
            bundle.putString("api", this.apiName);
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKey)) {
            return false;
        }
        ApiKey apiKey = (ApiKey) obj;
        return Objects.equal(this.apiName, apiKey.apiName);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.apiName);
    }

    public static class Builder {
        private String apiName;

        Builder() {
        }

        public ApiKey build() {
            return new ApiKey(this.apiName);
        }
    }
}
