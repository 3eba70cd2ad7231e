package app.core;

/** A message that carries a list of assignments. */
public abstract class AssignmentsMessage {
}
