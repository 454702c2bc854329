/*
 * Keeps the solver's goal as a list of variables ordered by id, each weighted by nine strength
 * values in its goalStrengths array. addVariable seeds a variable with a single 1 at its own
 * strength level. updateFromRow substitutes a solved row into the goal by folding the pivot's
 * strengths into each of that row's variables. pickPivot then picks the variable whose strengths
 * are lowest when compared from index 8 down. All of them do their per-variable arithmetic through
 * one shared cursor.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Goal row of the solver. Its variables are kept in an array ordered by their id.
 */
public class PriorityRow extends SolverRow {
    /**
     * Values whose magnitude falls below this are snapped to 0, so rounding leftovers do not keep
     * a variable in the goal.
     */
    private static final float EPSILON = 0.0001F;
    private int maxSize = 128;
    /**
     * Only the first count slots are valid, and they stay in ascending id order.
     */
    private SolverVar[] variables = new SolverVar[maxSize];
    private SolverVar[] sortedVariables = new SolverVar[maxSize];
    private int count = 0;
    /**
     * Shared by every method, and each use points it at a variable first, so what it reads is
     * valid only until the next setVariable().
     */
    CandidateCursor cursor = new CandidateCursor();

    public PriorityRow(SolverCache cache) {
        super(cache);
    }

    class CandidateCursor implements Comparable {
        SolverVar variable;

        public void setVariable(SolverVar variable) {
            this.variable = variable;
        }

        @Override
        public String toString() {
            String s = "[ ";
            if (variable != null) {
                for (int i = 0; i < 9; i++) {
                    s += variable.goalStrengths[i] + " ";
                }
            }
            s += "] " + variable;
            return s;
        }

        /**
         * The highest index with a non-zero strength decides: 2 at index 5 and -1 at index 3 give
         * false, -1 at index 3 alone gives true, and all zeros give false.
         */
        public final boolean isNegative() {
            for (int i = 8; i >= 0; i--) {
                float v = variable.goalStrengths[i];
                if (v > 0) {
                    return false;
                }
                if (v < 0) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Lexicographic from index 8 down, where the first differing index decides; e.g. equal at
         * 8..5, then 1 against 2 at index 4 gives true. Equal arrays give false.
         */
        public final boolean isLessThan(SolverVar variable2) {
            for (int i = 8; i >= 0; i--) {
                float cv = variable2.goalStrengths[i];
                float v = variable.goalStrengths[i];
                if (v == cv) {
                    continue;
                }
                if (v < cv) {
                    return true;
                }
                return false;
            }
            return false;
        }

        public void reset() {
            Arrays.fill(variable.goalStrengths, 0);
        }

        /**
         * If the variable is already in the goal, the scaled pivot strengths are added and the
         * variable is dropped once all values round to 0 (0.5 + 1 × -0.5 = 0). Otherwise the
         * strengths are overwritten with the scaled pivot values, and true tells the caller to
         * insert the variable.
         */
        public boolean updateFrom(SolverVar pivot, float coefficient) {
            boolean added = false;
            if (variable.inGoal) {
                boolean empty = true;
                for (int i = 0; i < 9; i++) {
                    variable.goalStrengths[i] += pivot.goalStrengths[i] * coefficient;
                    if (Math.abs(variable.goalStrengths[i]) < EPSILON) {
                        variable.goalStrengths[i] = 0;
                    } else {
                        empty = false;
                    }
                }

                if (empty) {
                    removeVariable(variable);
                }
            } else {
                added = true;
                for (int i = 0; i < 9; i++) {
                    float coef = pivot.goalStrengths[i];
                    if (coef != 0) {
                        float value = coef * coefficient;
                        if (Math.abs(value) < EPSILON) {
                            value = 0;
                        }
                        variable.goalStrengths[i] = value;
                    } else {
                        variable.goalStrengths[i] = 0;
                    }
                }
            }
            return added;
        }

        @Override
        public int compareTo(Object o) {
            SolverVar candidate = (SolverVar) o;
            return variable.id - candidate.id;
        }
    }

    /**
     * Appends the variable and re-sorts only when its id is below the previous last id: ids 2,5
     * plus 3 become 2,5,3 and sort to 2,3,5, while adding 7 needs no sort.
     */
    private final void insertSorted(SolverVar variable) {
        if (count + 1 > variables.length) {
            variables = Arrays.copyOf(variables, variables.length * 2);
            sortedVariables = Arrays.copyOf(variables, variables.length * 2);
        }
        variables[count] = variable;
        count++;
        if (count > 1) {
            if (variables[count - 2].id > variable.id) {
                for (int i = 0; i < count; i++) {
                    sortedVariables[i] = variables[i];
                }
                Arrays.sort(sortedVariables, 0, count, new Comparator<SolverVar>() {
                    @Override
                    public int compare(SolverVar o1, SolverVar o2) {
                        return o1.id - o2.id;
                    }
                });
                for (int i = 0; i < count; i++) {
                    variables[i] = sortedVariables[i];
                }
            }
        }
        // Marks membership, so later updateFrom calls add to the strengths instead of overwriting
        // them.
        variable.inGoal = true;
        variable.addToRow(this);
    }
    /**
     * Shifts the later entries left to keep the id order; a variable that is not in the list
     * leaves everything unchanged.
     */
    private final void removeVariable(SolverVar variable) {
        for (int i = 0; i < count; i++) {
            if (variables[i] == variable) {
                for (int j = i; j < count - 1; j++) {
                    variables[j] = variables[j + 1];
                }
                count--;
                variable.inGoal = false;
                return;
            }
        }
    }

    /**
     * Scans the variables linearly for the pivot candidate.
     */
    @Override
    public SolverVar pickPivot(SolverSystem system, boolean[] avoid) {
        // Skips variables flagged in avoid. The first kept candidate must be negative, and a later
        // one replaces it only when isLessThan holds, which also makes it negative. Returns null
        // when nothing qualifies.
        int pivotCandidate = -1;
        for (int i = 0; i < count; i++) {
            SolverVar variable = variables[i];
            if (avoid[variable.id]) {
                continue;
            }
            cursor.setVariable(variable);

            if (pivotCandidate == -1) {
                if (cursor.isNegative()) {
                    pivotCandidate = i;
                }
            } else if (cursor.isLessThan(variables[pivotCandidate])) {
                pivotCandidate = i;
            }
        }
        if (pivotCandidate == -1) {
            return null;
        }
        return variables[pivotCandidate];
    }

    @Override
    public void addVariable(SolverVar v) {
        // Clears all nine strengths and puts 1 at index v.strength, so that value must lie in
        // 0..8.
        cursor.setVariable(v);
        cursor.reset();
        v.goalStrengths[v.strength] = 1;
        insertSorted(v);
    }

    @Override
    public void updateFromRow(SolverSystem system, SolverRow row, boolean removeFromDefinition) {
        SolverVar pivot = row.variable;
        if (pivot == null) {
            return;
        }
        SolverRow.Entries value = row.entries;
        int size = value.size();
        for (int i = 0; i < size; i++) {
            SolverVar variable = value.variableAt(i);
            float elementCoefficient = value.valueAt(i);
            cursor.setVariable(variable);
            boolean inserted = cursor.updateFrom(pivot, elementCoefficient);
            if (inserted) {
                insertSorted(variable);
            }
            constant += (row.constant * elementCoefficient);
        }
        // The pivot is removed after all entries are folded in, so it does not stay in the goal.
        removeVariable(pivot);
    }

    @Override
    public void clear() {
        // Empties the list by count alone; the old slots are overwritten by later inserts.
        count = 0;
        constant = 0;
    }

    @Override
    public boolean isEmpty() {
        return count == 0;
    }

    @Override
    public String toString() {
        String result = "";
        result += " goal -> (" + constant + ") : ";
        for (int i = 0; i < count; i++) {
            SolverVar variable = variables[i];
            cursor.setVariable(variable);
            result += cursor + " ";
        }
        return result;
    }
}
