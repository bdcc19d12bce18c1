/*
 * Stores a sparse row of weighted solver variables as a singly linked list threaded through
 * parallel arrays, kept in ascending variable id order by splicing each new entry after the last
 * visited node with a smaller id. add accumulates amounts and unlinks entries whose total lands
 * within 0.001 of zero, put overwrites weights, and remove unlinks an entry and frees its slot. A
 * new entry takes the slot after tail, a freed slot, or the first new slot of arrays grown to
 * twice their capacity. Every insert increments usageCount and calls addConstraint with system,
 * while removal through add or remove decrements usageCount and optionally calls removeConstraint.
 * All reads walk from head and stop after at most size steps.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayLinkedVariables {
    /**
     * Row passed to addConstraint and removeConstraint whenever a variable enters or leaves this
     * list.
     */
    public final SolverRow system;
    /**
     * Coefficient of each slot, parallel to variableIds and nextIndices.
     */
    public float[] weights;
    /**
     * Source of indexedVariables, the array that maps a stored id back to its SolverVariable.
     */
    public final SessionStore pool;
    public int size = 0;
    /**
     * Array length target; it starts at 8 like the arrays and doubles on each growth.
     */
    public int capacity = 8;
    /**
     * Variable id per slot; remove writes -1 here so the free-slot scan can reuse the slot.
     */
    public int[] variableIds;
    /**
     * Slot of the next entry in list order, or -1 at the end of the list.
     */
    public int[] nextIndices;
    public int head = -1;
    /**
     * Last slot handed out in sequence; once full is set, it is instead a freed slot to try next.
     */
    public int tail = -1;
    /**
     * Set when sequential slots run out, switching allocation to tail reuse or a scan.
     */
    public boolean full = false;

    public ArrayLinkedVariables(SolverRow system, SessionStore pool) {
        this.variableIds = new int[8];
        this.nextIndices = new int[8];
        this.weights = new float[8];
        this.system = system;
        this.pool = pool;
    }

    /**
     * Adds amount to the variable's weight, inserting it in id order if absent; flag decides
     * whether a cancelled entry also calls removeConstraint.
     */
    public final void add(SolverVariable variable, float amount, boolean flag) {
        // Amounts within 0.001 of zero are dropped without touching the list.
        if (amount > -0.001F && amount < 0.001F) {
            return;
        }

        int idx = this.head;
        int link;
        // An empty list always starts at slot 0, so tail goes from -1 to 0.
        if (idx == -1) {
            this.head = 0;
            this.weights[0] = amount;
            this.variableIds[0] = variable.id;
            this.nextIndices[0] = -1;
            ++variable.usageCount;
            variable.addConstraint(this.system);
            ++this.size;
            if (!this.full && ++this.tail >= this.variableIds.length) {
                this.full = true;
                this.tail = this.variableIds.length - 1;
            }
        } else {
            link = -1;
            int index = 0;

            while (true) {
                // The walk stops at -1 or after size steps, whichever comes first.
                if (idx != -1 && index < this.size) {
                    int id = this.variableIds[idx];
                    if (id == variable.id) {
                        float newAmount = this.weights[idx] + amount;
                        // Example: 0.5 plus -0.4996 gives 0.0004, which is snapped to 0, so the
                        // entry is unlinked.
                        if (newAmount > -0.001F && newAmount < 0.001F) {
                            newAmount = 0.0F;
                        }

                        this.weights[idx] = newAmount;
                        if (newAmount == 0.0F) {
                            // link is the last visited node with a smaller id, which in an
                            // id-sorted list is the predecessor.
                            if (idx == this.head) {
                                this.head = this.nextIndices[idx];
                            } else {
                                int[] nextLinks = this.nextIndices;
                                nextLinks[link] = nextLinks[idx];
                            }

                            if (flag) {
                                variable.removeConstraint(this.system);
                            }

                            if (this.full) {
                                this.tail = idx;
                            }

                            // usageCount drops even when flag is false and removeConstraint is
                            // skipped.
                            --variable.usageCount;
                            --this.size;
                        }

                        return;
                    }

                    if (id < variable.id) {
                        link = idx;
                    }

                    idx = this.nextIndices[idx];
                    ++index;
                    continue;
                }

                // No match, so a slot is chosen: normally tail+1; when full, tail is reused only
                // if its id is -1, otherwise the scan below is forced.
                idx = this.tail + 1;
                if (this.full) {
                    idx = this.variableIds[this.tail] != -1 ? this.variableIds.length : this.tail;
                }

                // The scan for a -1 slot runs only when size leaves room in the arrays.
                if (idx >= this.variableIds.length && this.size < this.variableIds.length) {
                    index = 0;

                    while (index < this.variableIds.length) {
                        if (this.variableIds[index] == -1) {
                            idx = index;
                            break;
                        }

                        ++index;
                    }
                }

                // With no free slot, capacity doubles and the entry goes at the old length; tail
                // is set one below it so the increment below lands on it. Example: 8 slots become
                // 16, idx is 8, tail goes 7 then 8.
                if (idx >= this.variableIds.length) {
                    idx = this.variableIds.length;
                    this.capacity *= 2;
                    this.full = false;
                    this.tail = idx - 1;
                    this.weights = Arrays.copyOf(this.weights, this.capacity);
                    this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
                    this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
                }

                this.variableIds[idx] = variable.id;
                this.weights[idx] = amount;
                // Splice after the predecessor, or become the new head when no visited id was
                // smaller.
                if (link != -1) {
                    int[] nextLinks = this.nextIndices;
                    nextLinks[idx] = nextLinks[link];
                    nextLinks[link] = idx;
                } else {
                    this.nextIndices[idx] = this.head;
                    this.head = idx;
                }

                ++variable.usageCount;
                variable.addConstraint(this.system);
                ++this.size;
                if (!this.full) {
                    ++this.tail;
                }

                // Clamp tail to the last slot and mark full once the sequence reaches the array
                // end.
                if (this.tail >= this.variableIds.length) {
                    this.full = true;
                    this.tail = this.variableIds.length - 1;
                }

                return;
            }
        }
    }

    /**
     * Calls removeConstraint for each linked variable, then resets the list; array contents stay
     * and are overwritten by later inserts.
     */
    public final void clear() {
        int index = 0;
        for (int i = this.head; i != -1 && index < this.size; ++index) {
            SolverVariable variable = ((SolverVariable[]) this.pool.indexedVariables)[this.variableIds[i]];
            // A pool entry may be null, and is then skipped.
            if (variable != null) {
                variable.removeConstraint(this.system);
            }

            i = this.nextIndices[i];
        }

        this.head = -1;
        this.tail = -1;
        this.full = false;
        this.size = 0;
    }

    /**
     * Linear walk from head; an absent variable gives 0.
     */
    public final float get(SolverVariable variable) {
        int current = this.head;

        int counter;
        for (counter = 0; current != -1 && counter < this.size; counter++) {
            if (this.variableIds[current] == variable.id) {
                return this.weights[current];
            }

            current = this.nextIndices[current];
        }

        return 0.0F;
    }

    public final int getCount() {
        return this.size;
    }

    /**
     * position counts entries in list order, which is ascending id, not slot indices; an
     * out-of-range position gives null.
     */
    public final SolverVariable getVariable(int position) {
        int current = this.head;

        int counter;
        for (counter = 0; current != -1 && counter < this.size; counter++) {
            if (counter == position) {
                return ((SolverVariable[]) this.pool.indexedVariables)[this.variableIds[current]];
            }

            current = this.nextIndices[current];
        }

        return null;
    }

    /**
     * Same walk as getVariable, returning 0 when position is out of range.
     */
    public final float getWeight(int position) {
        int current = this.head;

        int counter;
        for (counter = 0; current != -1 && counter < this.size; counter++) {
            if (counter == position) {
                return this.weights[current];
            }

            current = this.nextIndices[current];
        }

        return 0.0F;
    }

    /**
     * Sets the weight outright; zero removes the entry with removeConstraint, while tiny non-zero
     * values are kept, unlike in add.
     */
    public final void put(SolverVariable when, float amount) {
        if (amount == 0.0F) {
            this.remove(when, true);
            return;
        }

        int index = this.head;
        if (index == -1) {
            this.head = 0;
            this.weights[0] = amount;
            this.variableIds[0] = when.id;
            this.nextIndices[0] = -1;
            ++when.usageCount;
            when.addConstraint(this.system);
            ++this.size;
            if (!this.full) {
                ++this.tail;
                if (this.tail >= this.variableIds.length) {
                    this.full = true;
                    this.tail = this.variableIds.length - 1;
                }
            }
        } else {
            int previous = -1;

            int slot;
            int oldLength;
            for (int counter = 0; index != -1 && counter < this.size; counter++) {
                int id = this.variableIds[index];
                // For an existing entry only the weight changes; usageCount and addConstraint are
                // untouched.
                if (id == when.id) {
                    this.weights[index] = amount;
                    return;
                }

                if (id < when.id) {
                    previous = index;
                }

                index = this.nextIndices[index];
            }

            // Slot choice and growth mirror add.
            index = this.tail + 1;
            if (this.full) {
                index = this.variableIds[this.tail] != -1 ? this.variableIds.length : this.tail;
            }

            if (index >= this.variableIds.length && this.size < this.variableIds.length) {
                for (slot = 0; slot < this.variableIds.length; ++slot) {
                    if (this.variableIds[slot] == -1) {
                        index = slot;
                        break;
                    }
                }
            }

            slot = index;
            if (index >= this.variableIds.length) {
                oldLength = this.variableIds.length;
                this.capacity *= 2;
                this.full = false;
                this.tail = oldLength - 1;
                this.weights = Arrays.copyOf(this.weights, this.capacity);
                this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
                this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
                slot = oldLength;
            }

            this.variableIds[slot] = when.id;
            this.weights[slot] = amount;
            if (previous != -1) {
                this.nextIndices[slot] = this.nextIndices[previous];
                this.nextIndices[previous] = slot;
            } else {
                this.nextIndices[slot] = this.head;
                this.head = slot;
            }

            ++when.usageCount;
            when.addConstraint(this.system);
            ++this.size;
            if (!this.full) {
                ++this.tail;
            }

            // Unlike add, put also marks full as soon as size reaches the array length.
            if (this.size >= this.variableIds.length) {
                this.full = true;
            }

            if (this.tail >= this.variableIds.length) {
                this.full = true;
                this.tail = this.variableIds.length - 1;
            }
        }
    }

    /**
     * Unlinks the variable and returns its last weight, or 0 if absent; removeFromRow decides
     * whether removeConstraint is called.
     */
    public final float remove(SolverVariable variable, boolean removeFromRow) {
        int current = this.head;
        if (current != -1) {
            int previous = -1;

            for (int counter = 0; current != -1 && counter < this.size; counter++) {
                if (this.variableIds[current] == variable.id) {
                    if (current == this.head) {
                        this.head = this.nextIndices[current];
                    } else {
                        this.nextIndices[previous] = this.nextIndices[current];
                    }

                    if (removeFromRow) {
                        variable.removeConstraint(this.system);
                    }

                    --variable.usageCount;
                    --this.size;
                    // Marking -1 lets the slot scan in add and put reuse this slot.
                    this.variableIds[current] = -1;
                    // When full, the freed slot becomes the next one tried.
                    if (this.full) {
                        this.tail = current;
                    }

                    return this.weights[current];
                }

                int next = this.nextIndices[current];
                previous = current;
                current = next;
            }
        }

        return 0.0F;
    }

    /**
     * Builds " -> weight : variable" per entry in list order; an empty list gives an empty string.
     */
    @Override
    public final String toString() {
        int current = this.head;
        String result;
        int counter = 0;

        for (result = ""; current != -1 && counter < this.size; counter++) {
            String withArrow = result + " -> ";
            String withWeight = withArrow + this.weights[current] + " : ";
            StringBuilder builder = new StringBuilder(withWeight);
            builder.append(((SolverVariable[]) this.pool.indexedVariables)[this.variableIds[current]]);
            result = builder.toString();
            current = this.nextIndices[current];
        }

        return result;
    }
}
