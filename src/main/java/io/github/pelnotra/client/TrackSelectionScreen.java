/*
 * Client screen that lists the library's tracks under a search box. A left click on a row sends
 * the chosen track's binding, together with the hand the screen was opened for, to the server and
 * then closes the screen. Each edit to the search text re-runs refresh, which rebuilds the
 * filtered list and clamps the scroll offset. render and mouseClicked derive the same row geometry
 * (rows from y 72, 24 pixels apart) from width and height, so the two must stay in step. The +
 * button opens the music folder, and closing the screen afterwards tells the player in chat.
 */
package io.github.pelnotra.client;

import io.github.pelnotra.network.ModNetworking;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.network.PacketDistributor;

final class TrackSelectionScreen extends Screen {
    private static final int ROW_HEIGHT = 24;

    /**
     * Sent unchanged in every bind packet.
     */
    private final InteractionHand hand;
    private EditBox search;
    private List<TrackLibrary.Track> filtered = List.of();
    /**
     * Index into filtered of the top visible row, kept between 0 and maxScroll.
     */
    private int scroll;
    /**
     * Set once the folder has been opened so that onClose can show the chat message; it is never
     * reset while this screen exists.
     */
    private boolean folderOpened;

    TrackSelectionScreen(InteractionHand hand) {
        super(Component.translatable("screen.musicfrag.title"));
        this.hand = hand;
    }

    @Override
    protected void init() {
        // The panel is at most 520 pixels wide and keeps 20-pixel margins on narrow windows, e.g.
        // a 400-wide window gives a 360-wide panel starting at x 20. render and mouseClicked
        // repeat this formula.
        int panelWidth = Math.min(520, width - 40);
        int left = (width - panelWidth) / 2;
        int top = 42;
        search = new EditBox(font, left, top, panelWidth - 30, 20,
                Component.translatable("screen.musicfrag.search"));
        search.setHint(Component.translatable("screen.musicfrag.search"));
        search.setResponder(value -> refresh());
        addRenderableWidget(search);
        addRenderableWidget(Button.builder(Component.literal("+"), button -> openFolder())
                .bounds(left + panelWidth - 24, top, 24, 20)
                .tooltip(Tooltip.create(Component.translatable("screen.musicfrag.add_tracks")))
                .build());
        refresh();
        setInitialFocus(search);
    }

    private void refresh() {
        // Case-insensitive substring match on the title. A blank query matches every track, and so
        // does a missing search box.
        var query = search == null ? "" : search.getValue().strip().toLowerCase(Locale.ROOT);
        filtered = TrackLibrary.tracks().stream()
                .filter(track -> track.binding().title().toLowerCase(Locale.ROOT).contains(query))
                .toList();
        // Narrowing the filter can shrink maxScroll below the current offset, so the offset is
        // clamped and the view never starts past the last full page.
        scroll = Math.min(scroll, maxScroll());
    }

    private void openFolder() {
        try {
            Files.createDirectories(TrackLibrary.musicDirectory());
            Util.getPlatform().openFile(TrackLibrary.musicDirectory().toFile());
            // Only set when opening did not throw, so a failed folder creation produces no chat
            // message.
            folderOpened = true;
        } catch (IOException ignored) {
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0xC0000000);
        super.render(graphics, mouseX, mouseY, partialTick);
        int panelWidth = Math.min(520, width - 40);
        int left = (width - panelWidth) / 2;
        graphics.drawCenteredString(font, title, width / 2, 18, 0xFFFFFF);
        int visible = visibleRows();
        // Stops at whichever comes first: the number of rows that fit or the end of the filtered
        // list.
        for (int row = 0; row < visible && row + scroll < filtered.size(); row++) {
            var track = filtered.get(row + scroll);
            int y = 72 + row * ROW_HEIGHT;
            boolean hover = mouseX >= left && mouseX < left + panelWidth && mouseY >= y && mouseY < y + 20;
            graphics.fill(left, y, left + panelWidth, y + 20, hover ? 0x806A7FB5 : 0x50353B4A);
            graphics.drawString(font, track.binding().title(), left + 8, y + 6, 0xFFFFFF, false);
            // Integer division gives whole seconds, shown as m:ss; e.g. 3560 ticks is 178 s,
            // printed as 2:58.
            int seconds = track.binding().durationTicks() / 20;
            var durationText = "%d:%02d".formatted(seconds / 60, seconds % 60);
            graphics.drawString(font, durationText, left + panelWidth - font.width(durationText) - 8,
                    y + 6, 0xB8C6DD, false);
        }
        if (filtered.isEmpty()) {
            graphics.drawCenteredString(font, Component.translatable("screen.musicfrag.empty"),
                    width / 2, 88, 0xA0A0A0);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int panelWidth = Math.min(520, width - 40);
            int left = (width - panelWidth) / 2;
            // The mouseY >= 72 check below is needed because integer division truncates toward
            // zero: a click at y 60 gives (60 - 72) / 24 = 0 and would otherwise select the first
            // row. Each row's hit area is the full 24-pixel step, including the 4-pixel gap under
            // its 20-pixel box.
            int row = ((int) mouseY - 72) / ROW_HEIGHT;
            if (mouseX >= left && mouseX < left + panelWidth && mouseY >= 72
                    && row >= 0 && row < visibleRows() && row + scroll < filtered.size()) {
                PacketDistributor.sendToServer(new ModNetworking.BindTrack(hand, filtered.get(row + scroll).binding()));
                onClose();
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Moves one row per wheel event regardless of the delta. Scrolling up (positive scrollY)
        // lowers the offset, and the result is clamped to 0..maxScroll.
        scroll = Math.max(0, Math.min(maxScroll(), scroll - (int) Math.signum(scrollY)));
        return true;
    }

    private int visibleRows() {
        // Leaves 92 pixels for the title, search box and margins, with at least one row; e.g. a
        // 240-high window shows (240 - 92) / 24 = 6 rows.
        return Math.max(1, (height - 92) / ROW_HEIGHT);
    }

    private int maxScroll() {
        return Math.max(0, filtered.size() - visibleRows());
    }

    @Override
    public void onClose() {
        var mc = Minecraft.getInstance();
        super.onClose();
        // The message is shown only after the screen has closed, and only if a player exists to
        // receive it.
        if (folderOpened && mc.player != null) {
            mc.player.displayClientMessage(Component.translatable("screen.musicfrag.folder_opened"), false);
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps the game running behind the screen in single player.
        return false;
    }
}
