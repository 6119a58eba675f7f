/*
 * Connection callbacks extended with a failure hook that is told which API failed and whether it
 * is auto-managed.
 */
package app.connect;

public interface ClientConnectionHelper extends f0.f_2.b_2 {
	void onResultAvailable(e0.a_2 result, f0.a_2<?> api, boolean autoManage);
}
