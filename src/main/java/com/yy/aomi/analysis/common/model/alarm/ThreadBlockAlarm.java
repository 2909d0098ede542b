/*
 * Alarm whose context is read back as a ThreadBlockingVo; the cast fails for any other context
 * type.
 */
package com.yy.aomi.analysis.common.model.alarm;

import com.yy.aomi.analysis.common.model.analysis.ThreadBlockingVo;

public class ThreadBlockAlarm extends AlarmMsg {
    public ThreadBlockingVo blockingVo(){
        return (ThreadBlockingVo) getContext();
    }
}
