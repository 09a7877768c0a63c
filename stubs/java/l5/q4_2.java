// Stand-in for the measurement internal API interface behind AppMeasurement.
package l5;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface q4_2 {
    List a(String origin, String namePrefix);      // conditional user properties

    long b();                                       // next event id

    Map c(String origin, String namePrefix, boolean includeInternal); // user properties

    void d(Bundle property);                        // set a conditional user property

    void e(String origin, String name, Bundle params); // log an event

    String f();                                     // app-instance id

    String g();                                     // current screen class

    void h(String name, String clearEventName, Bundle clearEventParams); // clear a conditional user property

    int i(String origin);                           // max conditional user properties

    String j();                                     // current screen name

    String k();                                     // app-instance id

    void m0(String adUnitId);                       // end ad-unit exposure

    void t(String adUnitId);                        // begin ad-unit exposure
}
