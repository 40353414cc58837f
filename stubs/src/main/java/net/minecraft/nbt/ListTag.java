// Stand-in for Minecraft's net.minecraft.nbt.ListTag.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> list = new ArrayList<>();

	@Override public Tag get(int i) { return list.get(i); }
	@Override public Tag set(int i, Tag t) { return list.set(i, t); }
	@Override public void add(int i, Tag t) { list.add(i, t); }
	@Override public Tag remove(int i) { return list.remove(i); }
	@Override public int size() { return list.size(); }

	/**
	 * A negative index throws here, where Minecraft's ListTag gives an empty Optional for any
	 * out-of-range index.
	 */
	public Optional<CompoundTag> getCompound(int i) { return i < size() && get(i) instanceof CompoundTag c ? Optional.of(c) : Optional.empty(); }

	public CompoundTag getCompoundOrEmpty(int i) { return getCompound(i).orElseGet(CompoundTag::new); }

	@Override public ListTag copy() {
		ListTag l = new ListTag();
		for (Tag t : list) l.add(t.copy());
		return l;
	}
}
