package descriptors;

import java.util.Comparator;

import org.jetbrains.annotations.Nullable;

import pj.d1_2;
import pj.l_2;
import pj.m_2;
import pj.t0_2;
import pj.y_2;
import descriptors.e_2;

/**
 * Orders m_2 descriptors by a fixed rank, then by name. Descriptors where e_2.B holds all compare
 * equal.
 */
public class DescriptorOrder implements Comparator<m_2> {

    public static final DescriptorOrder INSTANCE = new DescriptorOrder();

    private DescriptorOrder() {
    }

    @Nullable
    private static Integer compareDescriptors(m_2 left, m_2 right) {
        // Right minus left puts higher ranks first. Ranks are 0 to 8, so this cannot overflow.
        // Example: left rank 8, right rank 1 gives -7, so left sorts first.
        int scoreDiff = rankOf(right) - rankOf(left);
        if (scoreDiff != 0) {
            return scoreDiff;
        }

        // When both pass e_2.B, their names are never compared.
        if (e_2.B(left) && e_2.B(right)) {
            return 0;
        }

        int nameDiff = left.getName().compareTo(right.getName());
        if (nameDiff != 0) {
            return nameDiff;
        }

        // Null means undecided; compare turns it into 0.
        return null;
    }

    // Higher ranks are ordered first.
    private static int rankOf(m_2 descriptor) {
        if (e_2.B(descriptor)) {
            return 8;
        }
        if (descriptor instanceof l_2) {
            return 7;
        }
        if (descriptor instanceof t0_2) {
            return ((t0_2) descriptor).L() == null ? 6 : 5;
        }
        if (descriptor instanceof y_2) {
            return ((y_2) descriptor).L() == null ? 4 : 3;
        }
        if (descriptor instanceof pj.e_2) {
            return 2;
        }
        if (descriptor instanceof d1_2) {
            return 1;
        }
        return 0;
    }

    @Override
    public int compare(m_2 left, m_2 right) {
        Integer result = compareDescriptors(left, right);
        return result != null ? result : 0;
    }
}
