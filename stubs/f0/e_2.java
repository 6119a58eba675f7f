// Stands in for the library's obfuscated GoogleApi; the work is in api.GoogleApi.
package f0;

import android.content.Context;

import api.Api;
import api.GoogleApi;

public abstract class e_2<O extends Api.ApiOptions> extends GoogleApi<O> {
    protected e_2(Context context, Api<O> api, O options, Settings settings) {
        super(context, api, options, settings);
    }
}
