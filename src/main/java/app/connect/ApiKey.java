package app.connect;

/**
 * Equality compares api, option and name. The hash is computed once from the same three, so the
 * option must not change after the key is built if its equality depends on its state.
 */
public final class ApiKey<O extends f0.a_2.d_2> {
    private final int hash;
    private final f0.a_2<O> api;
    private final O option;
    private final String accountName;

    private ApiKey(f0.a_2<O> api, O option, String accountName) {
        this.api = api;
        this.option = option;
	this.accountName = accountName;
        this.hash = h0.o_2.b(api, option, accountName);
    }

    /**
     * An ApiKey is identified by the combination of the API, the
     * {@link f0.a_2.d_2} object supplied for that API, and a name.
     *
     * @param api the API
     * @param option the {@link f0.a_2.d_2} object supplied for the API
     * @param scopeName the name stored in the key
     * @param <O> the type of the {@link f0.a_2.d_2} object of the API
     * @return an ApiKey for the API, option and name
     */
    public static <O extends f0.a_2.d_2> ApiKey<O> of(f0.a_2<O> api, O option,
	    String scopeName) {
        return new ApiKey<>(api, option, scopeName);
    }

    /**
     * Returns the name of the API associated with this ApiKey.
     */
    public final String getApiName() {
        return this.api.d();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (this == o) {
            return true;
        }

        // The type parameter is not checked, so keys with different option types compare by their
        // contents alone.
        if (!(o instanceof ApiKey)) {
            return false;
        }

        ApiKey<?> other = (ApiKey<?>) o;

        return h0.o_2.a(this.api, other.api) &&
                h0.o_2.a(this.option, other.option) &&
                h0.o_2.a(this.accountName, other.accountName);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

}
