package app.core;

import java.util.List;

/** The assignments message with its list, written under "assignments". */
public final class AssignmentsMessageImpl extends AssignmentsMessage {
    public final List assignments;

    public AssignmentsMessageImpl(List assignments) {
        this.assignments = assignments;
    }
}
