/*
 * Holds an ordered list of rules, each pairing an EMV event ID with an interceptor, plus a flag
 * for whether event IDs outside the expected ones are allowed. The list is created on the first
 * addEmvRule call, so getEmvRuleList returns null until then. clearEmvRules empties the list but
 * keeps the list object, so afterwards getEmvRuleList returns an empty list rather than null.
 */
package com.pos.sdk.device.emv.action.rule;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件式emv动作控制规则
 * 每一个规则分配一个EmvEventId，和一个EmvEventInterceptor
 *  see {@link IEmvEventInterceptor}
 */
public class EmvActionRule {
    /**
     * 拦截规则链表
     */
    private List<Rule> mEmvRuleList = null;

    /**
     * EMV动作Rule，将事件ID与对应的事件拦截器绑定
     */
    public class Rule {
        private int eventId;
        private IEmvEventInterceptor mEventInterceptor;

        public Rule(int eventId, IEmvEventInterceptor interceptor) {
            this.eventId = eventId;
            mEventInterceptor = interceptor;
        }

        public int getEventId() {
            return eventId;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public IEmvEventInterceptor getEventInterceptor() {
            return mEventInterceptor;
        }

        public void setEventInterceptor(IEmvEventInterceptor eventInterceptor) {
            mEventInterceptor = eventInterceptor;
        }
    }

    /**
     * Defaults to true, so unexpected event IDs are allowed unless
     * setAllowExceedExpectEventId(false) is called.
     */
    private boolean allowExceedExpectEventId = true;

    /**
     * 获取拦截规则list
     * @return 拦截规则list，未添加过规则时为null
     */
    public List<Rule> getEmvRuleList() {
        return mEmvRuleList;
    }

    /**
     * 添加一条拦截规则
     * @param eventId 事件ID
     * @param interceptor 拦截器
     */
    public void addEmvRule(int eventId, IEmvEventInterceptor interceptor){
        if (mEmvRuleList == null) mEmvRuleList = new ArrayList<>();
        // Duplicates are not checked: adding the same event ID twice keeps both rules, in
        // insertion order.
        mEmvRuleList.add(new Rule(eventId, interceptor));
    }

    /**
     * 清除拦截规则
     */
    public void clearEmvRules(){
        if (mEmvRuleList != null) mEmvRuleList.clear();
    }

    public boolean isAllowExceedExpectEventId() {
        return allowExceedExpectEventId;
    }

    /**
     * 设置是否允许超出预期的eventId
     * @param allowExceedExpectEventId
     */
    public void setAllowExceedExpectEventId(boolean allowExceedExpectEventId) {
        this.allowExceedExpectEventId = allowExceedExpectEventId;

    }

}
