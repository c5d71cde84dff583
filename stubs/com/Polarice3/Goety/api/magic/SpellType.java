// Stand-in for Goety (magic api): the schools of spells.
package com.Polarice3.Goety.api.magic;

public enum SpellType {
    NONE, NECROMANCY, ILL, NETHER, FROST, WIND, STORM, GEOMANCY, WILD, VOID, ABYSS
}
