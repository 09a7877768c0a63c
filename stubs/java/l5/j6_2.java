// Stand-in for the measurement util: m copies stored conditional user properties into fresh Bundles.
package l5;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class j6_2 {
    public static ArrayList m(List list) {
        ArrayList<Bundle> out = new ArrayList<>(list.size());
        for (Object o : list) out.add(new Bundle((Bundle) o));
        return out;
    }
}
