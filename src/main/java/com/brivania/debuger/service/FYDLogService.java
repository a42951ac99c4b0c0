/*
 * Collects in memory the registered module names and every log entry for the debug info screen,
 * and reports module versions through FYDebugger. Module names keep first-registration order and
 * ignore duplicates; log entries keep insertion order and are never removed here.
 */
package com.brivania.debuger.service;

import com.brivania.core.utils.FYStringUtils;
import com.brivania.debuger.FYDebugger;
import com.brivania.debuger.localdata.FYDCacheService;
import com.brivania.debuger.model.FYDRegistModuleInfo;
import com.brivania.debuger.model.FYDebugerVersionInfo;
import com.brivania.debuger.model.FYDebuggerLogInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 保存注册的module与日志
 */
public class FYDLogService {

    private static FYDLogService instance;
    /**
     * LinkedHashSet keeps registration order and drops a repeated name.
     */
    private final Set<String> modules = new LinkedHashSet<>();
    private final List<FYDebuggerLogInfo> logs = new ArrayList<>();

    public static FYDLogService getInstance() {
        if (instance == null) {
            instance = new FYDLogService();
        }
        return instance;
    }

    public void registerModule(FYDRegistModuleInfo info) {
        modules.add(info.getModule());
    }

    public void addLog(FYDebuggerLogInfo info) {
        logs.add(info);
    }

    /**
     * Both getters return the live collections, not copies, so callers see later additions.
     */
    public Set<String> getModules() {
        return modules;
    }

    public List<FYDebuggerLogInfo> getLogs() {
        return logs;
    }

    /**
     * 上报每个已注册且有版本的module
     */
    public void reportVersionToSLS() {
        for (String module : modules) {
            String version = FYDCacheService.getInstance().getModuleVersion(module);
            // Skips modules with no stored version or an empty one, such as a module registered
            // but never given a version through updateModuleInfo.
            if (FYStringUtils.isEmpty(version)) {
                continue;
            }
            FYDebugerVersionInfo info = new FYDebugerVersionInfo();
            info.setModule(module);
            info.setVerSion(version);
            // One sendVersion call per module that has a version.
            FYDebugger.getInstance().sendVersion(info);
        }
    }
}
