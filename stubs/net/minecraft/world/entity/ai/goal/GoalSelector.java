// Stand-in for Minecraft 1.20.1 (host): runs goals by priority with exclusive control flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

    /**
     * Goals stay sorted by priority, with a new goal placed after others of equal priority.
     * Minecraft keeps insertion order instead, and it can also disable flags, which this stub
     * cannot.
     */
    public void m_25352_(int priority, Goal goal) { // addGoal
        Entry e = new Entry(priority, goal);
        int i = 0;
        while (i < goals.size() && goals.get(i).priority <= priority) i++;
        goals.add(i, e);
    }
    public void addGoal(int priority, Goal goal) { m_25352_(priority, goal); }

    public void m_25373_() { // tick
        for (Entry e : new ArrayList<>(goals)) if (e.running && !e.goal.m_8045_()) stop(e);
        for (Entry e : new ArrayList<>(goals)) if (!e.running && canReplace(e) && e.goal.m_8036_()) start(e);
        for (Entry e : new ArrayList<>(goals)) if (e.running) e.goal.m_8037_();
    }

    private boolean canReplace(Entry e) {
        for (Goal.Flag f : e.goal.m_7684_()) {
            Entry owner = locks.get(f);
            if (owner != null && owner != e && (owner.priority <= e.priority || !owner.goal.m_6767_())) return false;
        }
        return true;
    }

    private void start(Entry e) {
        for (Goal.Flag f : e.goal.m_7684_()) {
            Entry owner = locks.get(f);
            if (owner != null) stop(owner);
            locks.put(f, e);
        }
        e.running = true;
        e.goal.m_8056_();
    }

    private void stop(Entry e) {
        if (!e.running) return;
        e.running = false;
        locks.values().removeIf(o -> o == e);
        e.goal.m_8041_();
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }
}
