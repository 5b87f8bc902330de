package dev.selderex.gui;

import dev.selderex.module.Module;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/** SKELETON (compile only): replaced by the full dashboard. */
public class SeldeRexScreen extends class_437 {
    private String search = "";
    private List<Module> visibleModules = new ArrayList<>();
    private Module selectedModule;
    int contentX, contentY, contentW, contentH;
    float scroll;

    public SeldeRexScreen() { this(null); }
    public SeldeRexScreen(Module module) { super(class_2561.method_43470("PYES Client")); selectedModule = module; }
    public void returnTo(class_437 parent) {}
    public void closeToParent() {}
    public boolean allowsWorldMovement() { return true; }
    public void releaseWorldDrags() {}
    private void rebuildList() {}
    private void rebuildVisibleModules() { rebuildList(); }
    private boolean isVisibleCommonRow(int row) { return true; }
    private int visibleCommonRowCount() { return 0; }
    private void drawCommonRow(class_332 context, int x, int y, int width, int row, int mouseX, int mouseY) {}
    private void clickCommon(int mouseX, int mouseY, int x, int y, int width, int button) {}
    protected void drawValueRow(class_332 context, int x, int y, int width, int row, int mouseX, String label, String value) {}
    protected boolean adjustCommonValue(int mouseX, int mouseY, int x, int y, int width, int button) { return false; }
    private void drawSettingRow(class_332 context, int mouseX, int mouseY, int x, int y, int width, String title, String hint, String value) {}
}
