// Stand-in for Minecraft's PlayerModel (the game itself is not available here).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class PlayerModel extends HumanoidModel {

    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
    }
}
