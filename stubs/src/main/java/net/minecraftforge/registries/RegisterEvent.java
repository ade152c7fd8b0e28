// Stand-in for Forge's RegisterEvent, which the host fires on the mod bus.
package net.minecraftforge.registries;

public class RegisterEvent
{
}
