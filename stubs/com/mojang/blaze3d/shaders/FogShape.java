// Stand-in for Minecraft 1.20.1 (client render): fog shape.
package com.mojang.blaze3d.shaders;

public enum FogShape { SPHERE, CYLINDER }
