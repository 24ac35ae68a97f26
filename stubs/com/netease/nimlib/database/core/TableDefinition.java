/* Stand-in for the NetEase IM SDK's message database core (not served), as MsgDatabase and its IndexSpec revisions use it. */
package com.netease.nimlib.database.core;

import java.util.ArrayList;
import java.util.List;

/** One table and its schema revisions, in the order added. */
public class TableDefinition {
    final String table;
    final List<Revision> revisions = new ArrayList<>();

    public TableDefinition(String table) {
        this.table = table;
    }

    public TableDefinition addRevision(Revision revision) {
        revisions.add(revision);
        return this;
    }

    /** a(): the statements that create the table as of this revision; b(): those that bring the previous one up to it. */
    public abstract static class Revision {
        private final int version;

        protected Revision(int version) {
            this.version = version;
        }

        public int getVersion() {
            return version;
        }

        public abstract String[] a();

        public abstract String[] b();
    }
}
