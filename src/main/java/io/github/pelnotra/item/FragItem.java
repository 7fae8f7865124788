/*
 * An item that opens a track screen when used unbound and toggles its bound track when used bound,
 * keeping the binding as a data component on the stack. Client work runs only on the client; the
 * server side just returns the result. The binding and enchantments also limit stacking, while the
 * binding sets the display name. The stored glow material adds a tooltip line, and every stack
 * always renders with the enchantment glint.
 */
package io.github.pelnotra.item;

import io.github.pelnotra.GlowMaterial;
import io.github.pelnotra.MusicPlayerMod;
import io.github.pelnotra.TrackBinding;
import io.github.pelnotra.client.MusicPlayerClient;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

public final class FragItem extends Item {
    /**
     * Enchantability reported to the enchanting table; higher values favour stronger rolled
     * enchantments.
     */
    private static final int ENCHANTMENT_VALUE = 15;

    public FragItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Both paths return sidedSuccess, which is SUCCESS on the client and CONSUME on the
        // server.
        ItemStack stack = player.getItemInHand(hand);
        TrackBinding binding = stack.get(MusicPlayerMod.TRACK.get());
        if (binding == null) {
            // The dist check keeps MusicPlayerClient from being touched on a dedicated server,
            // where client classes are not loaded.
            if (level.isClientSide && FMLEnvironment.dist == Dist.CLIENT) {
                MusicPlayerClient.openTrackScreen(hand);
            }
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
        }
        if (level.isClientSide && FMLEnvironment.dist == Dist.CLIENT) {
            MusicPlayerClient.toggleTrack(binding, hand);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        // A bound or enchanted stack is held to 1 so its per-item components are never merged. An
        // unbound, unenchanted stack keeps the size from its Properties.
        return stack.has(MusicPlayerMod.TRACK.get()) || stack.isEnchanted() ? 1 : super.getMaxStackSize(stack);
    }

    @Override
    public int getEnchantmentValue() {
        return ENCHANTMENT_VALUE;
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        // This pairs with getMaxStackSize: a stack of 3 unbound frags cannot be enchanted until a
        // single one is split off.
        return stack.getCount() == 1;
    }

    @Override
    public boolean isPrimaryItemFor(ItemStack stack, Holder<Enchantment> enchantment) {
        // The four listed enchantments are accepted whatever the item's tags say; others fall back
        // to the default rules.
        return isFragEnchantment(enchantment) || super.isPrimaryItemFor(stack, enchantment);
    }

    @Override
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
        return isFragEnchantment(enchantment) || super.supportsEnchantment(stack, enchantment);
    }

    private static boolean isFragEnchantment(Holder<Enchantment> enchantment) {
        return enchantment.is(Enchantments.SHARPNESS)
                || enchantment.is(Enchantments.CHANNELING)
                || enchantment.is(MusicPlayerMod.RADIUS_EXPAND)
                || enchantment.is(MusicPlayerMod.FAST_SPIN);
    }

    @Override
    public Component getName(ItemStack stack) {
        TrackBinding binding = stack.get(MusicPlayerMod.TRACK.get());
        // A bound stack shows the raw track title, untranslated, in place of the item name.
        return binding == null ? super.getName(stack) : Component.literal(binding.title());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        GlowMaterial material = GlowMaterial.byId(stack.get(MusicPlayerMod.GLOW_MATERIAL.get()));
        // When byId gives null, no material line is added.
        if (material != null) {
            tooltip.add(Component.translatable("glow_material.musicfrag." + material.id())
                    .withStyle(style -> style.withColor(material.color())));
        }
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // The glint shows even on unenchanted, unbound stacks.
        return true;
    }
}
