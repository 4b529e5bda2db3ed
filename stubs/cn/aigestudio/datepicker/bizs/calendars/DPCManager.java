// Stand-in for AigeStudio DatePicker's DPCManager: not served by the registries here; keeps the days
// ("yyyy-M-d") whose background the DatePicker decorates.
package cn.aigestudio.datepicker.bizs.calendars;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DPCManager {
    private static final DPCManager INSTANCE = new DPCManager();

    private final Set<String> decorBG = new HashSet<>();

    private DPCManager() {
    }

    public static DPCManager getInstance() {
        return INSTANCE;
    }

    public void setDecorBG(List<String> dates) {
        decorBG.clear();
        decorBG.addAll(dates);
    }

    /** Whether the day ("yyyy-M-d") was handed to setDecorBG. */
    public boolean isDecorBG(String date) {
        return decorBG.contains(date);
    }
}
