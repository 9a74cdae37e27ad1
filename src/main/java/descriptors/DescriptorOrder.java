/*
 * Orders Kotlin declaration descriptors by kind rank, highest first, then by name. rankOf gives
 * the rank, compareDescriptors uses the rank gap as the main key and the name as the second, and
 * compare turns its null result into 0.
 */
package descriptors;

import java.util.Comparator;

import org.jetbrains.annotations.Nullable;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

public class DescriptorOrder implements Comparator<DeclarationDescriptor> {

    /**
     * Holds no state, so this one instance serves every caller; the private constructor keeps it
     * the only one.
     */
    public static final DescriptorOrder INSTANCE = new DescriptorOrder();

    private DescriptorOrder() {
    }

    @Nullable
    private static Integer compareDescriptors(DeclarationDescriptor left, DeclarationDescriptor right) {
        // Subtracting left from right puts higher ranks first: an enum entry (8) against a
        // constructor (7) gives 7 - 8 = -1, so the entry sorts ahead.
        int scoreDiff = rankOf(right) - rankOf(left);
        if (scoreDiff != 0) {
            return scoreDiff;
        }

        // Two enum entries compare equal without looking at names, so a stable sort keeps their
        // input order.
        if (DescriptorUtils.isEnumEntry(left) && DescriptorUtils.isEnumEntry(right)) {
            return 0;
        }

        int nameDiff = left.getName().compareTo(right.getName());
        if (nameDiff != 0) {
            return nameDiff;
        }

        return null;
    }

    // Higher ranks are ordered first.
    private static int rankOf(DeclarationDescriptor descriptor) {
        if (DescriptorUtils.isEnumEntry(descriptor)) {
            return 8;
        }
        if (descriptor instanceof ConstructorDescriptor) {
            return 7;
        }
        if (descriptor instanceof PropertyDescriptor) {
            // A non-null extension receiver drops the rank by one.
            return ((PropertyDescriptor) descriptor).getExtensionReceiverParameter() == null ? 6 : 5;
        }
        if (descriptor instanceof FunctionDescriptor) {
            return ((FunctionDescriptor) descriptor).getExtensionReceiverParameter() == null ? 4 : 3;
        }
        if (descriptor instanceof ClassDescriptor) {
            return 2;
        }
        if (descriptor instanceof TypeAliasDescriptor) {
            return 1;
        }
        return 0;
    }

    @Override
    public int compare(DeclarationDescriptor left, DeclarationDescriptor right) {
        Integer result = compareDescriptors(left, right);
        return result != null ? result : 0;
    }
}
