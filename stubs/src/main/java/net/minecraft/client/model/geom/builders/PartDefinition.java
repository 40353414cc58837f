// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.PartDefinition.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    final List<ModelPart.Cube> cubes;
    final PartPose pose;
    final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<ModelPart.Cube> cubes, PartPose pose) {
        this.cubes = new ArrayList<>(cubes);
        this.pose = pose;
    }

    public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(cubes.cubes, pose);
        children.put(name, child);
        return child;
    }

    public PartDefinition getChild(String name) {
        PartDefinition child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void retainExactParts(Set<String> keep) {
        retain(keep, "");
    }

    private void retain(Set<String> keep, String name) {
        if (!keep.contains(name)) cubes.clear();
        children.forEach((n, child) -> child.retain(keep, n));
    }

    /**
     * The texture size is only passed down, never used, because baked cubes keep raw offsets,
     * while Minecraft computes texture coordinates from it.
     */
    public ModelPart bake(int texWidth, int texHeight) {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((n, child) -> baked.put(n, child.bake(texWidth, texHeight)));
        ModelPart part = new ModelPart(List.copyOf(cubes), baked);
        part.setPose(pose);
        return part;
    }
}
