package com.tuya.smart.control.bean;

/** MenuSwitchDetailBean: written from its callers in this repo; holds only the members they use (first pass). */
public class MenuSwitchDetailBean {
    public Object getDatapoints() { return null; } // TODO
    public Object getMcGroups() { return null; } // TODO
    public Object getParentRules() { return null; } // TODO

    /** Nested callback/type used by callers; members still to add. */
    public interface DatapointsBean {
    }

    /** Nested callback/type used by callers; members still to add. */
    public interface DpListBean {
    }

    /** Nested callback/type used by callers; members still to add. */
    public interface GroupDetailBean {
    }

    /** Nested callback/type used by callers; members still to add. */
    public interface McGroupsBean {
    }

    /** Nested callback/type used by callers; members still to add. */
    public interface ParentRulesBean {
    }
}
